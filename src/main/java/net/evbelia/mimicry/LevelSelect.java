/*
 * Shows a vertically scrolling grid of level buttons, three to a row, one for each level the save
 * data unlocks, and starts the game room on the chosen level. The constructor counts levels in the
 * levels resource and calls init, which rebuilds the text and calls drawThumbnails; drawThumbnails
 * reads completedLevel to decide how many buttons to make. newpress records where the touch and
 * the camera began, step drags the camera from those values, and released picks a level only if
 * the finger stayed within FUDGE pixels of where it started, so a scroll does not count as a tap.
 */
package net.evbelia.mimicry;

import android.content.res.Resources;

import com.bobbyloujo.bobengine.entities.Room;
import com.bobbyloujo.bobengine.extra.TextDisplay;
import com.bobbyloujo.bobengine.savedata.sqlite.SaveTable;
import com.bobbyloujo.bobengine.view.BobView;

public class LevelSelect extends Room {
	private final int GRID_X_DIV = 3;
	private final int GRID_Y_DIV = 3;
	/**
	 * Each grid cell is a third of the view width and square.
	 */
	private final int GRID_WIDTH = getViewWidth()/GRID_X_DIV;
	private final int GRID_HEIGHT = GRID_WIDTH;
	private final int FUDGE = 10;
	private Button[] levelThumbs;
	private SaveTable data;
	private int numberOfLevels;
	private int currentRow = 0;
	private int accessibleLevels;
	private int relativeHeight = 0;
	private boolean touchTrig = false;
	double relative = 0;
	private TextDisplay text;
	Resources res;
	public int[] levelLoad;
	double loc;

	public LevelSelect(BobView view) {
		super(view);
		// each level is stored as 30 values (6 columns of 5) in the levels array resource
		res = getView().getContext().getResources();
		levelLoad = res.getIntArray(R.array.levels);
		numberOfLevels = levelLoad.length/30;
		
		
		// holds a button for each level available to the user
		levelThumbs = new Button[100];
		data = new SaveTable(getView().getContext(),"data");
		
		init();
	}
	
	@Override
	public void newpress(int i){
		super.newpress(i);
		relative = getCameraY();
		loc = getTouch().getY();
		touchTrig = true;
	}
	
	@Override
	public void step(double d){
		super.step(d);
		if(getTouch().getNumTouches() == 1){
			// Scrolling is clamped at the top (camera Y 0) and at the last row (-relativeHeight).
			setCameraY(loc-getTouch().getY()+relative);
			if(getCameraY() > 0){
				setCameraY(0);
			}
			if(getCameraY() < -relativeHeight){
				setCameraY(-relativeHeight);
			}
			if(getTouch().getY() <= loc+FUDGE && getTouch().getY() >= loc-FUDGE){
				touchTrig = true;
			}else touchTrig = false;
			text.y = getCameraY()+getViewHeight()-text.getHeight()/2;
		}
	}
	
	@Override
	public void released(int i){
		super.released(i);
		if(touchTrig == true){
			// Only buttons built by drawThumbnails are tested, so locked levels cannot be chosen.
			for(int j=0; j<accessibleLevels; j++){
				if(getTouch().objectTouched(levelThumbs[j]) &&levelThumbs[j].isActive){
					selectedLevel(j);
				}
			}
		}
	}
	
	public void selectedLevel(int selectedLevel){
		// accessibleLevels can be one more than the levels defined, so the extra button shows a
		// message instead of loading.
		if(selectedLevel<GameView.startScreenRoom.numberOfLevels){
			GameView.gameRoom.selectLevel(selectedLevel);
			GameView.gameRoom.init();
			getView().goToRoom(GameView.gameRoom);
		}else{
			text.setText("Sorry, this level isn't available yet!");
		}
	}
	
	private void drawThumbnails(){
		data.load();
		// One more than the completed count, so the next unbeaten level is playable.
		accessibleLevels = data.getInt("completedLevel",0)+1;
		data.close();
  int cX = 0;
  currentRow = 0;
  for(int i=0; i<accessibleLevels; i++){
   
   // For i=4, row is 1 and cX resets at i=3, so cX is 1: x = 1.5 cells, y = view height minus 2
   // cells.
   if(i%GRID_X_DIV == 0){
    currentRow = i/GRID_X_DIV;
    cX = 0;
   }
   
  	levelThumbs[i] = new Button(this);
  	levelThumbs[i].width = GRID_WIDTH;
  	levelThumbs[i].height = GRID_HEIGHT;
  	levelThumbs[i].x = cX*GRID_WIDTH+GRID_WIDTH/2;
  	levelThumbs[i].y=getViewHeight()-(currentRow*GRID_HEIGHT+GRID_HEIGHT);
  	levelThumbs[i].assignLevel(i);

   cX++;
  }
  // The last row's offset is how far down step lets the camera scroll.
  relativeHeight = currentRow*GRID_HEIGHT;
	}
	
	public void init(){
		clearObjects();
		text = new TextDisplay(this);
		text.width=text.height = getViewHeight()/17;
		text.x = getViewWidth()/2;
		text.setAlignment(1);
		text.y = getViewHeight()-(text.getHeight()/2);
		text.setText("Select a level to begin");
		text.layer = 4;
		drawThumbnails();
	}
}
