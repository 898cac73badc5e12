/*
 * A ball in one of the two 6 by 5 grids. Its animation frame shows its size, and size 0 means
 * empty and hidden. The room places it once by grid cell with setLocation, grows it with setSize
 * and empties it again with init.
 */
package net.evbelia.mimicry;

import com.bobbyloujo.bobengine.entities.GameObject;
import com.bobbyloujo.bobengine.entities.Room;

public class BallObject extends GameObject {

    private int currentSize = 0;

    public BallObject(Room creator) {
        super(creator);
        setGraphic(GameView.ballGraphic, 1, 5);
        frame = currentSize;
        layer = 2;
        width = GameRoom.divisionX;
        height = GameRoom.divisionY;
    }

    public void setLocation(int posX, int posY){
        // Rows below the demo grid sit under the centre gap
        if (posY > 4){
            y = height/2.0 + GameRoom.divisionY * posY + GameRoom.padOffsetTop + GameRoom.centerPad;
        } else {
            y = height/2.0 + GameRoom.divisionY * posY + GameRoom.padOffsetTop;
        }
        x = width/2.0 + GameRoom.padOffsetSides + (GameRoom.divisionX * posX);
    }

    public void setSize(int size){
        if (size > 0) {
            this.visible = true;
            currentSize = size;
            // Frames count from 0, so size 1 shows frame 0. A size of 0 or less only resets the
            // frame and leaves currentSize and visibility as they were.
            frame = currentSize - 1;
        } else {
            frame = 0;
        }
    }

    public int getSize() {
        return currentSize;
    }

    public void init() {
        this.visible = false;
        currentSize = 0;
        frame = currentSize;
    }
}
