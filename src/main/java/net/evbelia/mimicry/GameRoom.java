/*
 * The play screen. The top 6 by 5 grid shows a level's target ball sizes, and the player fills the
 * bottom grid by tapping empty cells. Each tap places a size 1 ball and grows every occupied
 * neighbour by one. After each tap, compareGrids ends the round as a win when all 30 sizes match,
 * or as a loss when no empty cell is left; a 61-second counter ends it on timeout. Callers pick a
 * level with selectLevel, then call init to reset both grids and the clock.
 */
package net.evbelia.mimicry;

import android.os.CountDownTimer;

import com.bobbyloujo.bobengine.entities.Room;
import com.bobbyloujo.bobengine.extra.TextDisplay;
import com.bobbyloujo.bobengine.sound.SoundPlayer;
import com.bobbyloujo.bobengine.view.BobView;

public class GameRoom extends Room {

    static final int GRID_WIDTH = 6;
    static final int GRID_HEIGHT = 5;
    // Player grid rows are numbered after the demo grid rows
    static final int ARRAY_OFFSET_Y = 5;
    /**
     * ballObject is the player grid and genObject the target display. genLevelXY holds the target
     * sizes they are compared against, indexed [column][row].
     */
    public BallObject[][] ballObject = new BallObject[GRID_WIDTH][GRID_HEIGHT];
    public BallObject[][] genObject = new BallObject[GRID_WIDTH][GRID_HEIGHT];
    SoundPlayer soundPlayer = new SoundPlayer(getView().getContext());

    private int ballSound;

    public int[][] genLevelXY = new int[GRID_WIDTH][GRID_HEIGHT];

    private int touchX;
    private int touchY;

    private float swipeX;
    private float initialX;

    public GridBackground gridBackground;

    private int corrects;

    public boolean complete;
    public boolean culDeSac;

    private int gameTime;

    public int currentLevel;

    static final int BASE_TIME = 61;

    public static double padOffsetSides;
    public static double padOffsetTop;
    public static double divisionX;
    public static double divisionY;
    public static double centerPad;

    public TextDisplay text;

    public int activeObjects;

    public GameRoom(BobView creator) {
        super(creator);

        padOffsetSides = 50;
        // The board is the inner width times 1.7 tall, centred vertically. With a 1080 by 2160
        // view, the inner width is 980, the board is 1666 tall and padOffsetTop is 247.
        padOffsetTop = (getView().getHeight() - (getView().getWidth() - (padOffsetSides * 2)) * 1.7) / 2;
        centerPad = (getView().getWidth() - (padOffsetSides * 2)) * 1.7 / 56.666667;
        // Cells are square: 980 / 6 ≈ 163.3. Ten rows plus centerPad (1666 / 56.67 ≈ 29.4) fill
        // about the board's 1666 height.
        divisionX = (getView().getWidth() - (padOffsetSides * 2)) / GRID_WIDTH;
        divisionY = (getView().getWidth() - (padOffsetSides * 2)) / GRID_WIDTH;
        // These statics must be set before any BallObject or GridBackground is built, since their
        // constructors read them.
        gridBackground = new GridBackground(this);

        text = new TextDisplay(this);
        text.setGraphic(GameView.textLight, 6, 13);
        text.width = text.height = getWidth() / 16.0;
        text.x = padOffsetSides + gridBackground.width / 6.0;
        text.y = getHeight() / 2.0 + centerPad;

        ballSound = soundPlayer.newSound(R.raw.mimicry0);

        generateObjects();
        generateDemoObjects();

    }

    // Size of the player's ball at a grid cell, or -1 outside the player grid
    private int hasObjectHere(int x, int y) {
        // Player rows are numbered 5 to 9. Empty cells return 0, unlike the -1 returned for demo
        // rows and off-board cells.
        if (y  > 4 && y < 10 && x < GRID_WIDTH && x >= 0) {
            return ballObject[x][y - ARRAY_OFFSET_Y].getSize();
        } else {
            return -1;
        }
    }

    @Override
    public void newpress(int index) {
        swipeX = getTouch().getX();
    }

    @Override
    public void step(double deltaTime){
        super.step(deltaTime);
    }

    @Override
    public void released(int index) {
        super.released(index);

        // Maps the touch to a cell as if every row sat below the centre gap, which is exact for
        // the player rows. Taps on the demo grid give rows under 5 and are ignored.
        touchX = (int) ((getTouch().getX() - padOffsetSides) / divisionX);
        touchY = (int) ((getTouch().getY() - padOffsetTop - centerPad) / divisionY);

        // Only an empty cell accepts a tap. A ball already there skips the sound, the neighbour
        // growth and the check.
        if (hasObjectHere(touchX, touchY) == 0) {
            ballObject[touchX][touchY - ARRAY_OFFSET_Y].setSize(1);
            updateAdjacent(touchX, touchY);
            soundPlayer.play(ballSound);
            compareGrids();
        }

        // Two-finger swipe to the right restarts the level
        if (getTouch().getNumTouches() == 2) {
            // The lift must be more than a third of the view width to the right of where the press
            // began.
            if (swipeX < getTouch().getX() - getViewWidth() / 3) {
                init();
            }
        }
    }

    /**
     * Only neighbours that already hold a ball grow, and hasObjectHere keeps edge cells in range.
     * Tapping between two size 1 balls makes both size 2.
     */
    private void updateAdjacent(int x, int y){
        if (hasObjectHere(x, y + 1) > 0) {
            ballObject[x][y + 1 - ARRAY_OFFSET_Y].setSize(ballObject[x][y + 1 - ARRAY_OFFSET_Y].getSize() + 1);
        }
        if (hasObjectHere(x, y - 1) > 0) {
            ballObject[x][y - 1 - ARRAY_OFFSET_Y].setSize(ballObject[x][y - 1 - ARRAY_OFFSET_Y].getSize() + 1);
        }
        if (hasObjectHere(x + 1, y) > 0) {
            ballObject[x + 1][y - ARRAY_OFFSET_Y].setSize(ballObject[x + 1][y - ARRAY_OFFSET_Y].getSize() + 1);
        }
        if (hasObjectHere(x - 1, y) > 0) {
            ballObject[x - 1][y - ARRAY_OFFSET_Y].setSize(ballObject[x - 1][y - ARRAY_OFFSET_Y].getSize() + 1);
        }
    }

    private void initObjects() {
        for (int i = 0; i < GRID_WIDTH; i++){
            for (int j = 0; j < GRID_HEIGHT; j++){
                ballObject[i][j].init();
            }
        }
    }

    private void generateDemoObjects() {
        for (int i = 0; i < GRID_WIDTH; i++){
            for (int j = 0; j < GRID_HEIGHT; j++){
                genObject[i][j] = new BallObject(this);
                genObject[i][j].setLocation(i, j);
            }
        }
    }

    private void generateObjects() {
        for (int i = 0; i < GRID_WIDTH; i++){
            for (int j = 0; j < GRID_HEIGHT; j++){
                ballObject[i][j] = new BallObject(this);
                ballObject[i][j].setLocation(i, j + ARRAY_OFFSET_Y);
            }
        }
    }

    private void initDemoObjects() {
        // activeObjects counts the target's non-empty cells and feeds the score in
        // CompleteRoom.completed.
        activeObjects = 0;
        for (int i = 0; i < GRID_WIDTH; i++){
            for (int j = 0; j < GRID_HEIGHT; j++){
                genObject[i][j].init();
                genObject[i][j].setSize(genLevelXY[i][j]);
                if (genLevelXY[i][j] > 0) {
                    activeObjects++;
                }
            }
        }
    }

    private void compareGrids() {
        // culDeSac stays true only when every player cell holds a ball. corrects counts cells
        // whose sizes match, empty pairs included.
        culDeSac = true;
        complete = false;
        corrects = 0;
        for (int i = 0; i < GRID_WIDTH; i++){
            for (int j = 0; j < GRID_HEIGHT; j++){
                if (ballObject[i][j].getSize() == genLevelXY[i][j]) {
                    corrects++;
                }
                if (ballObject[i][j].getSize() < 1) {
                    culDeSac = false;
                }
            }
        }
        // All 30 cells must match, empty ones included; a full match wins even when it leaves no
        // further moves.
        if (corrects == genLevelXY[0].length * genLevelXY.length) {
            counter.cancel();
            GameView.completeRoom.completed(gameTime);
            getView().goToRoom(GameView.completeRoom);
        } else if (culDeSac) {
            counter.cancel();
            GameView.completeRoom.outOfMoves(gameTime);
            getView().goToRoom(GameView.completeRoom);
        }
    }

    public void init() {
        getView().setBackgroundColor(1f, 1f, 1f, 0f);
        corrects = 0;
        culDeSac = true;
        initObjects();
        // initDemoObjects reads genLevelXY, so selectLevel must come first when the level changes.
        // Cancelling before start gives the full 61 seconds again.
        initDemoObjects();
        gameTime = 0;
        counter.cancel();
        counter.start();
    }

    public void selectLevel(int level) {
        currentLevel = level;
        for (int i = 0; i < GRID_WIDTH; i++){
            for (int j = 0; j < GRID_HEIGHT; j++){
                 genLevelXY[i][j] = GameView.startScreenRoom.levels[level][i][j];
            }
        }
    }

    CountDownTimer counter = new CountDownTimer(BASE_TIME * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Counts up each second while the label counts down, so after the first tick it shows
            // 60.
            gameTime++;
            text.setText(String.valueOf(BASE_TIME - gameTime));
        }

        @Override
        public void onFinish() {
            getView().goToRoom(GameView.completeRoom);
            GameView.completeRoom.outOfTime();
        }
    };

}
