/*
 * Stand-in for the engine's number display (com.bobbyloujo.bobengine): a text display of a
 * number.
 */
package com.bobbyloujo.bobengine.extra;

import com.bobbyloujo.bobengine.entities.Room;

public class NumberDisplay extends TextDisplay {
    public NumberDisplay(Room room) {
        super(room);
    }

    public void setNumber(int number) {
        setText(String.valueOf(number));
    }
}
