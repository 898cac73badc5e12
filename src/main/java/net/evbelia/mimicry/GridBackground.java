/*
 * The board image, centred in the view. It is as wide as the view less both side pads and 1.7
 * times as tall, spanning both ball grids.
 */
package net.evbelia.mimicry;

import com.bobbyloujo.bobengine.entities.GameObject;
import com.bobbyloujo.bobengine.entities.Room;

public class GridBackground extends GameObject {

    public GridBackground(Room creator) {
        super(creator);
        setGraphic(GameView.gridGraphic);
        x = getView().getWidth() / 2;
        y = getView().getHeight() / 2;
        width = getView().getWidth() - GameRoom.padOffsetSides * 2;
        height = width * 1.7;
    }
}
