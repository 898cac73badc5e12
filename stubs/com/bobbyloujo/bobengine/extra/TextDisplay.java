/*
 * Stand-in for the engine's text display (com.bobbyloujo.bobengine): a game object that keeps
 * its text; the engine draws nothing.
 */
package com.bobbyloujo.bobengine.extra;

import com.bobbyloujo.bobengine.entities.GameObject;
import com.bobbyloujo.bobengine.entities.Room;

public class TextDisplay extends GameObject {
    private String text = "";

    public TextDisplay(Room room) {
        super(room);
    }

    /** A text in the same room as the given object. */
    public TextDisplay(GameObject object) {
        super(object);
    }

    public void setText(String text) {
        this.text = text;
    }

    /** Where the text lines up; the engine draws nothing, so it changes nothing here. */
    public void setAlignment(int alignment) {
    }
}
