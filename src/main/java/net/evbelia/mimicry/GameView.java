/*
 * The game's view. It loads every shared graphic, builds each room once and exposes them all as
 * statics, through which the rooms reach one another. It then opens the start screen.
 */
package net.evbelia.mimicry;

import android.content.Context;

import com.bobbyloujo.bobengine.graphics.Graphic;
import com.bobbyloujo.bobengine.view.BobView;

public class GameView extends BobView {
    public GameView(Context context) {
        super(context);
    }

    public static GameRoom gameRoom;
    public static StartScreenRoom startScreenRoom;
    public static CompleteRoom completeRoom;
    public static ScoreBoard scoreBoard;
    public static LevelSelect levelSelect;
    public static InformationRoom informationRoom;

    public static Graphic ballGraphic;
    public static Graphic gridGraphic;
    public static Graphic buttonGraphic;
    public static Graphic textLight;
    public static Graphic thumbnails;
    public static Graphic infoGraphic;

    /**
     * Rooms and their objects read these statics in their constructors, so the graphics have to be
     * loaded before onCreateRooms builds them.
     */
    @Override
    protected void onCreateGraphics() {
        super.onCreateGraphics();
        ballGraphic = getGraphicsHelper().getGraphic(R.drawable.ball_0);
        gridGraphic = getGraphicsHelper().getGraphic(R.drawable.grid);
        buttonGraphic = getGraphicsHelper().getGraphic(R.drawable.button);
        textLight = getGraphicsHelper().getGraphic(R.drawable.characters_light);
        thumbnails = getGraphicsHelper().getGraphic(R.drawable.thumbnails);
        infoGraphic = getGraphicsHelper().getGraphic(R.drawable.infographic);
    }

    @Override
    protected void onCreateRooms() {
        startScreenRoom = new StartScreenRoom(this);
        gameRoom = new GameRoom(this);
        completeRoom = new CompleteRoom(this);
        scoreBoard = new ScoreBoard(this);
        levelSelect = new LevelSelect(this);
        informationRoom = new InformationRoom(this);

        // The start screen is initialised here, before it is first shown.
        startScreenRoom.init();
        goToRoom(startScreenRoom);
    }
}
