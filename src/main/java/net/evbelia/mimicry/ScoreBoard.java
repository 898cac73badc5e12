/*
 * Shows the player's running score and average completion time, with a reset button that wipes
 * saved progress after a confirmation dialog. getScore is called before the room is shown: it
 * takes the score from the complete room, enables reset only when that room is not in a game, and
 * reads per-level times from the shared "data" save table. The dialog's Yes handler zeroes every
 * level's score and time plus completedLevel, saves, and calls getScore again so the board
 * refreshes.
 */
package net.evbelia.mimicry;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bobbyloujo.bobengine.entities.Room;
import com.bobbyloujo.bobengine.extra.NumberDisplay;
import com.bobbyloujo.bobengine.extra.TextDisplay;
import com.bobbyloujo.bobengine.savedata.sqlite.SaveTable;
import com.bobbyloujo.bobengine.view.BobView;

public class ScoreBoard extends Room {
	private Button resetButton;
	private TextDisplay text;
	private TextDisplay text2;
	private NumberDisplay numbers;
	private int score;
	private SaveTable data;
	private int timeAvg;
	
	public ScoreBoard(BobView view) {
		super(view);
		
		resetButton = new Button(this);
		text = new TextDisplay(this);
		text.setAlignment(1);
		text.height = getViewHeight()/20;
		text.width = text.height;
		text.x = getViewWidth()/2;
		text.y = getViewHeight()*0.90;
		text2 = new TextDisplay(this);
		text2.setAlignment(1);
		text2.height = getViewHeight()/20;
		text2.width = text2.height;
		text2.x = getViewWidth()/2;
		text2.y = getViewHeight()*0.50;
		
		numbers = new NumberDisplay(this);
		numbers.setAlignment(1);
		numbers.x = getViewWidth()/2;
		numbers.y = getViewHeight()*0.75;
		// Half the view width divided by four, so each digit is an eighth of the view width.
		numbers.height = numbers.width = numbers.x/4;

		resetButton.x = getViewWidth()/2;
		resetButton.y = getViewHeight()*0.2;
		resetButton.setText("reset");
		// Starts inactive; getScore makes it active when the board is opened from the start screen.
		resetButton.active(false);
  
  data = new SaveTable(view.getContext(),"data");
	}
	
	public void getScore(){
		getView().setBackgroundColor(1,1,1,0);
		score = GameView.completeRoom.getRunningScore();
		// Reset is offered only when the board is reached from the start screen, which clears
		// inGame first.
		resetButton.active(!GameView.completeRoom.inGame);
  if(score == 0){
			text.setText("You haven't won any games yet");
   text2.setText("");
  }else{
  	data.load();
  	timeAvg = 0;
  	// Sums the saved times of levels 0 to completedLevel-1.
  	for(int i=0;i<data.getInt("completedLevel",0);i++){
  		timeAvg+=data.getInt("time"+String.valueOf(i),0);
  	}
  	// Integer division, so times of 30 and 45 give 75/2 = 37 seconds.
  	timeAvg = timeAvg/data.getInt("completedLevel",0);
  	text.setText("Total Score:");
  	text2.setText("Your average completion time is "+String.valueOf(timeAvg)+" seconds.");
  	data.close();
  }
  numbers.setNumber(score);
	}

	/**
	 * Left empty and without a super call; the button acts on release only.
	 */
	@Override
	public void newpress(int i) {
		
	}

	@Override
	public void released(int i) {
		super.released(i);
		if(getTouch().objectTouched(resetButton) && resetButton.isActive){
			resetDialog();
		}
	}
	
	public void resetDialog(){
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getView().getContext());
    alertDialog.setTitle("Reset your score?");
    alertDialog.setMessage("You will lose the score and level progress:");
    alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
    {
        public void onClick(DialogInterface dialog,int which) 
        {
            data.load();
            // Uses the level count from the start screen, so every defined level is cleared.
            for(int i=0;i<GameView.startScreenRoom.numberOfLevels;i++){
                data.putInt("score"+String.valueOf(i),0);
                data.putInt("time"+String.valueOf(i),0);
            }
            data.putInt("completedLevel",0);
            // Saving before close writes the zeroed values so the start screen reads them on its
            // next init.
            data.save();
            data.close();
            getScore();
        } 
    }); 
    alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() 
    {
        public void onClick(DialogInterface dialog,int which) 
        {
            dialog.cancel();
        } 
    }); 
       alertDialog.show();      
	}

}
