/*
 * Shows one GameView and routes the back key through its rooms. From the start screen the activity
 * closes as usual. From the score board it returns to the complete room while that room's inGame
 * flag is set. From anywhere else it goes back to a reinitialised start screen.
 */
package net.evbelia.mimicry;

import android.app.Activity;
import android.os.Bundle;

import com.bobbyloujo.bobengine.entities.Room;

public class MainActivity extends Activity {
    private GameView gameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameView = new GameView(this);
        setContentView(gameView);
    }

    @Override
    public void onBackPressed() {
        Room room = gameView.getCurrentRoom();
        if (room == GameView.startScreenRoom) {
            super.onBackPressed();
        } else if (room == GameView.scoreBoard && GameView.completeRoom.inGame) {
            gameView.goToRoom(GameView.completeRoom);
        } else {
            // Stops the game room's clock, so it cannot later send the player to the complete room.
            GameView.gameRoom.counter.cancel();
            GameView.startScreenRoom.init();
            gameView.goToRoom(GameView.startScreenRoom);
        }
    }
}
