/*
 * Builds the title screen with a logo, play, score and info buttons and a speech bubble, and
 * unpacks the flat levels resource into per-level grids that other rooms reach through its public
 * fields. init rereads the saved scores each time it runs and totals them; the bubble shows a
 * first-time message when the total is zero, or a rating prompt once when the total passes 500 and
 * beenRateDay is unset. released routes taps to the level select, the score board or the
 * information room, and a tap on the rating bubble opens the app's store listing, through the
 * store app when installed and otherwise through a web link.
 */
package net.evbelia.mimicry;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;

import com.bobbyloujo.bobengine.entities.GameObject;
import com.bobbyloujo.bobengine.entities.Room;
import com.bobbyloujo.bobengine.entities.SimpleGameObject;
import com.bobbyloujo.bobengine.extra.ScrollingImage;
import com.bobbyloujo.bobengine.savedata.sqlite.SaveTable;
import com.bobbyloujo.bobengine.view.BobView;

public class StartScreenRoom extends Room{
	private SimpleGameObject logo;
	private int horizontalCenter;
	private Button playButton;
	private Button scoreButton;
	public int numberOfLevels;
	public int[] levelLoad;
	private int count;
	Resources res;
	int[][][] levels;
	private int totalScore;
	private GameObject infoButton;
	public int completedLevel;
	public SaveTable data;
	private boolean rateDay = false;
	private ScrollingImage background;
	private SimpleGameObject bubble;
	/**
	 * Package ID used by the rating links in released.
	 */
	private final String P_NAME = "net.evbelia.littlepattern";
	
	public StartScreenRoom(BobView view) {
		super(view);
		
		 count = 0;
		 res = getView().getContext().getResources();
		 levelLoad = res.getIntArray(R.array.levels);
		 // Integer division drops any trailing values that do not fill a whole level.
		 numberOfLevels = levelLoad.length/30;
		 levels = new int[numberOfLevels][GameRoom.GRID_WIDTH][GameRoom.GRID_HEIGHT];
		
		 totalScore = 0;
		logo = new SimpleGameObject(this);
		logo.setGraphic(getView().getGraphicsHelper().getGraphic(R.drawable.logo));
		logo.transform.width = getViewWidth()*0.80;
		// Keeps the logo at a width-to-height ratio of 4.44.
		logo.transform.height = logo.transform.getWidth()/4.44;
		logo.transform.x = getViewWidth()/2;
		logo.transform.y = getViewHeight()-logo.transform.getHeight()*1.5;
		logo.transform.layer = 0;
		
		horizontalCenter = getViewWidth()/2;
		
		playButton = new Button(this);
		playButton.x = horizontalCenter;
		playButton.y = getViewHeight()/2;
		playButton.setText("play");
		
		scoreButton = new Button(this);
		scoreButton.x = horizontalCenter;
		// The score button sits one and a half button heights below the play button.
		scoreButton.y = playButton.getY()-(playButton.height+playButton.height/2);
		scoreButton.setText("score");
		
		infoButton = new GameObject(this);
		infoButton.height = infoButton.width = getViewWidth()/12;
		// Offsetting by its own size places the info button near the bottom-left corner.
		infoButton.x = infoButton.getWidth();
		infoButton.y = infoButton.getHeight();
		infoButton.setGraphic(GameView.infoGraphic);
		
		// unpack the flat level data into 6x5 grids
		for(int i=0;i<numberOfLevels;i++){
			for(int x=0;x<GameRoom.GRID_WIDTH;x++){
				for(int y=0;y<GameRoom.GRID_HEIGHT;y++){
					// count advances x-major, so level i, column x, row y reads
					// levelLoad[(i*GRID_WIDTH + x)*GRID_HEIGHT + y].
					levels[i][x][y]=levelLoad[count];
							count++;
				}
			}
		}
		
		intent.setData(Uri.parse("market://details?id=air.com.noodlecake.luminocity"));
		
		data = new SaveTable(view.getContext(),"data");
		
		bubble = new SimpleGameObject(this);
		
		init();
	}
	
	@Override
	public void newpress(int i) {
	}

	@Override
	public void released(int i) {
		super.released(i);
		if(getTouch().objectTouched(playButton)&&playButton.isActive){
	   // init runs first so the level buttons reflect the latest completedLevel.
	   GameView.levelSelect.init();
	   getView().goToRoom(GameView.levelSelect);
		}else if(getTouch().objectTouched(scoreButton) && scoreButton.isActive){
   // Clearing inGame lets the score board enable its reset button.
   GameView.completeRoom.inGame = false;
   GameView.scoreBoard.getScore();
   getView().goToRoom(GameView.scoreBoard);
		}else if(getTouch().objectTouched(infoButton)){
			getView().goToRoom(GameView.informationRoom);
		}else if(getTouch().objectTouched(bubble)&&rateDay){
			// Checks for the store app so the market scheme is only used when something can handle
			// it.
			if(isPackageInstalled("com.android.vending")){
				getActivity().startActivity(new Intent(
					    Intent.ACTION_VIEW, Uri
					    .parse("market://details?id=" + P_NAME)));
			}else{
				getActivity().startActivity(new Intent(
					    Intent.ACTION_VIEW, Uri
					    .parse("https://play.google.com/store/apps/details?id=" + P_NAME)));
			}
		}
	}
		
	public void init(){
	 	getView().setBackgroundColor(1,1,1,0);
		data.load();
		totalScore = 0;
		for(int i=0;i<numberOfLevels;i++){
			totalScore+=data.getInt("score"+String.valueOf(i),0);
		}
		completedLevel = data.getInt("completedLevel",0);
		// rateDay is never cleared in this class, so once set it stays true for this room's
		// lifetime.
		if(data.getBoolean("beenRateDay", false)==false && totalScore>500){
			rateDay = true;
		}
		data.close();
		// With nothing scored the score button is disabled and the bubble shows the first-time
		// message.
		if(totalScore == 0){
			scoreButton.active(false);
			
			bubble.setGraphic(getView().getGraphicsHelper().getGraphic(R.drawable.speech_1));
			bubble.transform.width = getViewWidth()/1.5;
			bubble.transform.height = bubble.transform.getWidth()/1.5;
			bubble.transform.x = infoButton.getWidth()+bubble.transform.getWidth()/2;
			bubble.transform.y = bubble.transform.getHeight()/2+infoButton.getHeight()/1.5;
		}else if(rateDay){
			bubble.setGraphic(getView().getGraphicsHelper().getGraphic(R.drawable.speech_2));
			bubble.transform.width = getViewWidth()/1.5;
			// The rating bubble is taller than the first-time one, a 1.35 ratio instead of 1.5.
			bubble.transform.height = bubble.transform.getWidth()/1.35;
			bubble.transform.x = infoButton.getWidth()+bubble.transform.getWidth()/2;
			bubble.transform.y = bubble.transform.getHeight()/2+infoButton.getHeight()/1.5;
			// Marks the prompt as shown so later runs do not set rateDay again.
			data.putBoolean("beenRateDay", true);
			data.save();
		}else{
			scoreButton.active(true);
		}
	}
	
	Intent intent  = new Intent(Intent.ACTION_VIEW);

	/**
	 * getPackageInfo throws NameNotFoundException when the package is absent, which becomes false.
	 */
	private boolean isPackageInstalled(String packagename) {
	    PackageManager pm = getActivity().getPackageManager();
	    try {
	        pm.getPackageInfo(packagename, 0);
	        return true;
	    } catch (PackageManager.NameNotFoundException e) {
	        return false;
	    }
	}
	
}
