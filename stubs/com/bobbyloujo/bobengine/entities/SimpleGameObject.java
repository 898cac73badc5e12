/*
 * Stand-in for the engine's simple game object (com.bobbyloujo.bobengine): a graphic placed by
 * its transform; the engine draws nothing, so the graphic is only kept.
 */
package com.bobbyloujo.bobengine.entities;

import com.bobbyloujo.bobengine.graphics.Graphic;

public class SimpleGameObject {
    public final Transform transform = new Transform();
    private Graphic graphic;

    public SimpleGameObject(Room room) {
    }

    public void setGraphic(Graphic graphic) {
        this.graphic = graphic;
    }

    /** The object's box, centred on x, y. */
    public static class Transform {
        public double x;
        public double y;
        public double width;
        public double height;
        public int layer;

        public double getWidth() {
            return width;
        }

        public double getHeight() {
            return height;
        }

        public double getY() {
            return y;
        }
    }
}
